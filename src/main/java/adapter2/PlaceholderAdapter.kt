/*
 * Supplies exactly one static placeholderItem row for a RecyclerView. It binds no data, so the row
 * stays as inflated.
 */
package adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R

class PlaceholderAdapter : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.placeholderItem, parent, false)
        return PlaceholderViewHolder(itemView)
    }

    /**
     * Fixed at one, independent of any data.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
    }

    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
