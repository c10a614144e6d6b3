/*
 * Supplies a ViewPager with pages and tab titles from two parallel lists that addFragment fills
 * together. getCount, getItem and getPageTitle index both lists by the same position, and
 * getTabView inflates a custom tab label for each title.
 */
package com.elvirel.video.downloader.videodownloader.adp

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.elvirel.video.downloader.R

class ViewPagerAdp(
    val context: Context,
    fragmentManager: FragmentManager

) : FragmentStatePagerAdapter(fragmentManager) {
    /**
     * Index i here matches index i in fragmentName, because addFragment is the only method that
     * appends and it adds to both lists.
     */
    private val listOfFragments: ArrayList<Fragment> = ArrayList<Fragment>()
    private val fragmentName: ArrayList<String> = ArrayList<String>()

    fun addFragment(fragment: Fragment, name: String) {
        listOfFragments.add(fragment)
        fragmentName.add(name)

    }
    override fun getCount(): Int {
        return listOfFragments.size
    }

    /**
     * Returns the instance stored by addFragment instead of creating one, and a position outside
     * the list throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        Log.e("jjjjjjjjjj", "getItem:::$position")
        return listOfFragments[position]
    }




    override fun getPageTitle(position: Int): CharSequence {
        return fragmentName[position]
    }

    /**
     * Inflates d_catagory_tablayout with no parent and writes the page title into its tabName
     * view.
     */
    fun getTabView(position: Int): View{
        val view=LayoutInflater.from(context).inflate(R.layout.d_catagory_tablayout,null)
        (view.findViewById<View>(R.id.tabName) as TextView).text=fragmentName[position]
        return view
    }
}
