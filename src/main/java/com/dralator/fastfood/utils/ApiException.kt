/*
 * An IOException subtype that carries only a message.
 */
package com.dralator.fastfood.utils

import java.io.IOException

class ApiException(message : String) : IOException(message)
