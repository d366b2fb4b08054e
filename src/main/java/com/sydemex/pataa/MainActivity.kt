package com.sydemex.pataa

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydemex.pataa.fragments.CustomersFragment
import com.sydemex.pataa.fragments.HomeFragment
import com.sydemex.pataa.fragments.MoreFragment
import com.sydemex.pataa.fragments.OrdersFragment
import com.sydemex.pataa.fragments.ProfileFragment
import com.sydemex.pataa.utils.BiometricHelper
import com.sydemex.pataa.utils.PrefsHelper
import com.sydemex.pataa.utils.UpdateChecker

class MainActivity : AppCompatActivity() {

    /** The menu item id of each tab is R.id.nav_* (Home's cards switch tabs by it). */
    private val tabs: List<Triple<String, Int, () -> Fragment>> = listOf(
        Triple("Home", R.drawable.ic_dashboard, ::HomeFragment),
        Triple("Orders", R.drawable.ic_orders, ::OrdersFragment),
        Triple("Customers", R.drawable.ic_inbox, ::CustomersFragment),
        Triple("More", R.drawable.ic_calendar, ::MoreFragment),
        Triple("Profile", R.drawable.ic_profile, ::ProfileFragment),
    )
    private val tabIds = listOf(R.id.nav_home, R.id.nav_orders, R.id.nav_customers, R.id.nav_more, R.id.nav_profile)

    /** True while the biometric prompt is up, so a resume or pause under it changes nothing. */
    private var locked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PrefsHelper.isLoggedIn(this)) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        val nav = findViewById<BottomNavigationView>(R.id.bottomNav)
        tabs.forEachIndexed { i, (label, icon, _) -> nav.menu.add(0, tabIds[i], i, label).setIcon(icon) }
        nav.setOnItemSelectedListener { show(tabIds.indexOf(it.itemId)); true }
        // After a re-creation the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) show(0)
        UpdateChecker.checkForUpdates(this)
    }

    private fun show(index: Int) {
        supportFragmentManager.beginTransaction().replace(R.id.container, tabs[index].third()).commit()
    }

    override fun onResume() {
        super.onResume()
        if (locked) return
        if (BiometricHelper.shouldPromptOnResume(this)) {
            locked = true
            // Success marks the app foregrounded (BiometricHelper); cancel closes the app.
            BiometricHelper.prompt(this, onSuccess = { locked = false }, onCancel = { finishAffinity() })
        } else {
            PrefsHelper.markForegrounded(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!locked) PrefsHelper.markForegrounded(this)
    }
}
