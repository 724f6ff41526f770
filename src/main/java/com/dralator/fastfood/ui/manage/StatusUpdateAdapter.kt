/*
 * Lists order status strings and, when a row is tapped, highlights it and runs a five-second
 * countdown before reporting that row's text to the hosting context. Tapping any row while a
 * countdown runs restarts it from full. The shared cancel button stops the countdown and hides the
 * timer strip. selectedPosition, isTimerRunning and countDownTimer are shared by every row, so
 * only one countdown exists at a time. The context must implement OnOrderStatusSelect, since the
 * finish step casts it to that type.
 */
package com.dralator.fastfood.ui.manage

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.R
import com.dralator.fastfood.listner.OnOrderStatusSelect

class StatusUpdateAdapter(
    private val mContext: Context,
    private val proCancelBtn: AppCompatButton,
    private val proLineLyt: LinearLayout,
    private val proBarTimer: ProgressBar,
    private val listData: ArrayList<String>
) :
    RecyclerView.Adapter<StatusUpdateAdapter.ViewHolder>() {

    /**
     * A value of -1 means no row is highlighted yet; each click stores the tapped row's adapter
     * position here.
     */
    private var selectedPosition: Int = -1

    // Timer variables
    var isTimerRunning = false
    val totalTime: Long = 5000 // 5 seconds in milliseconds
    val interval: Long = 50 // Update interval in milliseconds
    /**
     * Assigned only in startTimer; cancelTimer checks isTimerRunning first, so it never reads this
     * before assignment.
     */
    lateinit var countDownTimer: CountDownTimer

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.row_order_status_update_layout, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: String = listData[holder.bindingAdapterPosition]
        holder.txtStatus.text = data

        // Every bind sets the colors again, so a recycled view loses an old highlight unless its
        // position matches the stored selection.
        if(position == selectedPosition){
            holder.txtStatus.setBackgroundResource(R.drawable.buttonshape_latest)
            holder.txtStatus.setTextColor(mContext.getColor(R.color.white))
        }else{
            holder.txtStatus.setBackgroundResource(R.drawable.rounded_botom_item_staus)
            holder.txtStatus.setTextColor(mContext.getColor(R.color.black))
        }
    }

    override fun getItemCount(): Int = listData.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtStatus: TextView

        init {
            txtStatus = itemView.findViewById(R.id.txtStatus)

            itemView.setOnClickListener {
                // A running timer is restarted instead of a second one being added. The cancel
                // inside resetTimer hides proLineLyt, and the statement after this branch shows it
                // again.
                if (isTimerRunning) {
                    resetTimer(txtStatus)
                } else {
                    startTimer(txtStatus)
                }

                proLineLyt.visibility = View.VISIBLE

                val previousPosition = selectedPosition
                selectedPosition = bindingAdapterPosition

                // Notify changes for the previous and new selected items
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
            }

            // Each holder sets a listener on the same shared button, so the last one set is the
            // one that runs; every such listener only calls cancelTimer.
            proCancelBtn.setOnClickListener {
                cancelTimer()
            }
        }
    }

    fun startTimer(txtStatus: TextView) {
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Remaining share of the five seconds as a percent: with 2500 ms left,
                // 2500*100/5000 = 50, so every 50 ms the bar moves from 100 toward 0.
                val progress = (millisUntilFinished * 100 / totalTime).toInt()
                proBarTimer.progress = progress

                // Show the cancel button while the timer is running
                proCancelBtn.visibility = View.VISIBLE

            }

            override fun onFinish() {
                proBarTimer.progress = 0
                isTimerRunning = false

                // Perform the desired action when the timer finishes
                onTimerFinished(txtStatus)
            }
        }

        countDownTimer.start()
        isTimerRunning = true
    }

    fun cancelTimer() {
        if (isTimerRunning) {
            countDownTimer.cancel()
            isTimerRunning = false
            proLineLyt.visibility = View.GONE
        }
    }

    fun resetTimer(txtStatus: TextView) {
        cancelTimer()
        proBarTimer.progress = 100
        startTimer(txtStatus)
    }

    /**
     * The label is read when the timer ends, not when the row was tapped. A context that does not
     * implement OnOrderStatusSelect throws ClassCastException at the cast.
     */
    fun onTimerFinished(txtStatus: TextView) {
        // Hide the timer controls and report the selected status to the host
        proCancelBtn.visibility = View.GONE
        proLineLyt.visibility = View.GONE
        (mContext as OnOrderStatusSelect).onOrderStatusUpdate(txtStatus.text.toString())
    }
}
