/*
 * Binds a fixed list of VerifiedContact rows to RecyclerView items that show the contact text, a
 * carrier logo and a state taken from flag. Flag 0 makes a row clickable, reporting the item and
 * its position to onItemSelected. Flag 1 shows a spinner on a selected background and ignores
 * taps, and any other value dims the row and ignores taps. Flag is read only while binding, so a
 * state change shows once the row is bound again.
 */
package com.prirador.v2.android.sdk.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirador.v2.android.sdk.R
import com.prirador.v2.android.sdk.view.isDarkMode
import com.prirador.v2.android.sdk.view.models.VerifiedContact

class VerifiedContactAdapter(
    private val items: List<VerifiedContact>,
    private val onItemSelected: (VerifiedContact, position: Int) -> Unit
) : RecyclerView.Adapter<VerifiedContactAdapter.VH>() {
    /**
     * The inflated root must be a LinearLayout holding the three views, or the cast or a lookup
     * fails when the holder is built.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val itemLayout: LinearLayout = v as LinearLayout
        val icon: ImageView = v.findViewById<ImageView>(R.id.contact_item_iv)!!
        val title: TextView = v.findViewById<TextView>(R.id.contact_title_tv)!!
        val progressBar: ProgressBar = v.findViewById<ProgressBar>(R.id.progress_bar)!!
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.title.setText(item.getContactText())
        // The name is lowercased first, so "Airtel" and "AIRTEL" match; "vi", "vodafone" and
        // "idea" share one logo, and unknown names get the default.
        holder.icon.setImageResource(
            when (item.providerName.lowercase()) {
                "jio" -> R.drawable.jio_logo
                "vi"-> R.drawable.vi_logo
                "airtel" -> R.drawable.airtel_logo
                "vodafone"-> R.drawable.vi_logo
                "idea" -> R.drawable.vi_logo
                else -> R.drawable.default_logo
            }
        )
        val context = holder.itemLayout.context
        // Each branch sets the listener, background, spinner visibility and alpha, because holders
        // are reused and a missed property would keep the previous row's look.
        when (item.flag) {
            0/*CREATED*/-> {
                holder.itemLayout.setOnClickListener {
                    onItemSelected(item, position)
                }
                val background = if (context.isDarkMode()) {
                    context.getDrawable(R.drawable.bottom_sheet_dark_bg)
                } else {
                    context.getDrawable(R.drawable.bottom_sheet_bg)
                }
                holder.progressBar.visibility = View.GONE
                holder.itemLayout.background = background
                holder.itemLayout.alpha = 1f
            }
            1/*LOADING*/ -> {
                holder.itemLayout.setOnClickListener(null)
                val background = if(context.isDarkMode()) {
                    context.getDrawable(R.drawable.bottom_sheet_dark_bg_selected)
                } else {
                    context.getDrawable(R.drawable.bottom_sheet_bg_selected)
                }
                holder.progressBar.visibility = View.VISIBLE
                holder.itemLayout.background = background
                holder.itemLayout.alpha = 1f
            }
            else -> {
                // disabled
                holder.itemLayout.setOnClickListener(null)
                val background = if (context.isDarkMode()) {
                    context.getDrawable(R.drawable.bottom_sheet_dark_bg)
                } else {
                    context.getDrawable(R.drawable.bottom_sheet_bg)
                }
                holder.progressBar.visibility = View.GONE
                holder.itemLayout.background = background
                holder.itemLayout.alpha = 0.4f
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing the parent with attachToRoot false gives the view its layout params while
        // leaving attachment to RecyclerView.
        val view = layoutInflater.inflate(R.layout.item_contact_verification, parent, false)
        return VH(view!!)
    }
}
