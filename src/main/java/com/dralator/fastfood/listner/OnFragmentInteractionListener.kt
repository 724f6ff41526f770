package com.dralator.fastfood.listner

/**
 * Asks the host to show the fragment with the given id, passing data along.
 */
interface OnFragmentInteractionListener {
    fun onFragmentInteraction(fragmentId: Int, data: Any?)
}
