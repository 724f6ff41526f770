/*
 * Replaces the spinner's own dropdown with a searchable dialog. A touch release copies the
 * adapter's items and shows them in a list under a text box that filters them case-insensitively.
 * A pick maps the filtered row back to its index in the full list before calling setSelection.
 * setSpinnerText selects an item by its exact text.
 */
package com.dralator.fastfood.utils

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import com.dralator.fastfood.R

/**
 * A spinner whose touch opens a dialog that lists its items with a search box; picking one
 * selects it.
 */
class CustomSearchableSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs),
    View.OnTouchListener {
    private var title: String? = null
    private val hintText: String?

    init {
        // The styled array must be recycled after reading, as done two lines below.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner)
        hintText = a.getString(R.styleable.SearchableSpinner_hintText)
        a.recycle()
        setOnTouchListener(this)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Every touch event is consumed, so the base spinner never handles the touch itself; only
        // the release builds a dialog.
        if (event?.action != MotionEvent.ACTION_UP || adapter == null) return true
        val items = (0 until adapter.count).map { adapter.getItem(it) }
        // This is a mutable copy because clear() and addAll() in the filter change the adapter's
        // list, while items stays the full list.
        val shown = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.toMutableList())
        val search = EditText(context).apply { hint = hintText ?: "Search" }
        val list = ListView(context).apply { adapter = shown }
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(search)
                addView(list)
            })
            .setNegativeButton("Close", null)
            .create()
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                shown.clear()
                // An empty query matches every item, because contains("") is true.
                shown.addAll(items.filter { it.toString().contains(s.toString(), ignoreCase = true) })
            }
        })
        // Filtered positions differ from adapter positions: with items Burger, Pizza, Pasta and
        // query "pa", shown holds only Pasta at 0, and indexOf turns that into 2. Equal items
        // resolve to the first one.
        list.setOnItemClickListener { _, _, position, _ ->
            setSelection(items.indexOf(shown.getItem(position)))
            dialog.dismiss()
        }
        dialog.show()
        return true
    }

    /**
     * Returns without calling the base method, so a click alone never opens the base dropdown.
     */
    override fun performClick(): Boolean = true
}

/**
 * Selects the item whose text equals text; the selection is left as it was when none does.
 */
fun setSpinnerText(spinner: Spinner, text: String) {
    val adapter = spinner.adapter ?: return
    for (i in 0 until adapter.count) {
        // This is an exact, case-sensitive match on toString(), and the first equal item wins.
        if (adapter.getItem(i).toString() == text) {
            spinner.setSelection(i)
            return
        }
    }
}
