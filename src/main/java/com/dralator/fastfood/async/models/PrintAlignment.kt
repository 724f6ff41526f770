/*
 * Horizontal alignment choices for a printed line: left, centered or right.
 */
package com.dralator.fastfood.async.models

enum class PrintAlignment {
  LEFT, CENTER, RIGHT
}
