package com.sydemex.pataa

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.LoginRequest
import com.sydemex.pataa.api.LoginResponse
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PrefsHelper.isLoggedIn(this)) { goOn(); return }
        setContentView(R.layout.activity_login)
        val etUser = findViewById<EditText>(R.id.etUsername)
        val etPass = findViewById<EditText>(R.id.etPassword)
        val btn = findViewById<Button>(R.id.btnLogin)
        btn.setOnClickListener {
            val user = etUser.text.toString().trim()
            val pass = etPass.text.toString()
            if (user.isBlank() || pass.isBlank()) {
                toast("Enter your username and password")
                return@setOnClickListener
            }
            btn.isEnabled = false
            lifecycleScope.launch {
                val r = withContext(Dispatchers.IO) {
                    try {
                        ApiClient.service.login(
                            LoginRequest(user, pass, "${Build.MANUFACTURER} ${Build.MODEL}", packageManager.getPackageInfo(packageName, 0).versionName)
                        )
                    } catch (e: HttpException) {
                        // A refused sign-in comes back as 401 with the reason in its JSON body.
                        ApiClient.errorBody(e, LoginResponse::class.java) ?: LoginResponse(message = "Sign-in failed (HTTP ${e.code()})")
                    } catch (e: Exception) {
                        null
                    }
                }
                btn.isEnabled = true
                val token = r?.token
                when {
                    r == null -> toast("Can't reach the server. Check your connection.")
                    !r.success || token.isNullOrBlank() -> toast(r.message ?: "Sign-in failed")
                    else -> {
                        PrefsHelper.saveLogin(this@LoginActivity, token, r.userId, r.name ?: user, r.role)
                        goOn()
                    }
                }
            }
        }
    }

    /** First run goes through the permission steps; later runs go straight to the main screen. */
    private fun goOn() {
        val next = if (PrefsHelper.firstRunDone(this)) MainActivity::class.java else PermissionsActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
