/*
 * Backs a ViewPager2 with a caller-owned mutable fragment list. Each insert or removal edits that
 * list first and then notifies the adapter at the same index, so the page count always matches the
 * list size.
 */
package adapter2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(
    val fragments: MutableList<Fragment>,
    fa: Fragment,
) : FragmentStateAdapter(fa) {

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    fun addFragment(index: Int, fragment: Fragment) {
        fragments.add(index, fragment)
        notifyItemInserted(index)
    }

    fun removeFragment(index: Int) {
        fragments.removeAt(index)
        notifyItemRemoved(index)
    }
}
