/*
 * Text size choices for printing, from large down to extra small.
 */
package com.dralator.fastfood.async.models

enum class PrintFont {
  NORMAL, LARGE, SMALL, EXTRASMALL
}
