/*
 * Lets the signed-in user change their password through a three-field form. The Save click
 * validates the fields locally. save then sends the current and new passwords on an IO thread and
 * keeps the button disabled until the reply arrives. Every outcome, including HTTP refusals and
 * other exceptions, is folded into a GenericResponse so that one branch decides the result.
 * Success toasts and closes the screen; anything else toasts the server's message or a fallback
 * and stays open.
 */
package com.sydemex.pataa.screens

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sydemex.pataa.R
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.ChangePasswordRequest
import com.sydemex.pataa.api.GenericResponse
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class ChangePasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Change password"
        val etCurrent = findViewById<EditText>(R.id.etCurrent)
        val etNew = findViewById<EditText>(R.id.etNew)
        val etConfirm = findViewById<EditText>(R.id.etConfirm)
        val btn = findViewById<Button>(R.id.btnSave)
        btn.setOnClickListener {
            val current = etCurrent.text.toString()
            val new = etNew.text.toString()
            when {
                // The checks run in order, so blank fields are reported before a mismatch; a field
                // holding only spaces counts as blank.
                current.isBlank() || new.isBlank() || etConfirm.text.isBlank() -> toast("Fill in all three fields")
                // Both texts are compared exactly as typed, with no trimming, so "abc " and "abc"
                // do not match.
                new != etConfirm.text.toString() -> toast("New passwords do not match")
                else -> save(btn, current, new)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    private fun save(btn: Button, current: String, new: String) {
        // With no stored token, the click does nothing and the button stays enabled.
        val token = PrefsHelper.token(this) ?: return
        // Disabling the button stops a second tap from sending a duplicate request while one is in
        // flight.
        btn.isEnabled = false
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                try {
                    ApiClient.service.changePassword(ApiClient.bearer(token), ChangePasswordRequest(current, new))
                } catch (e: HttpException) {
                    // A refusal carries its reason in the JSON body.
                    ApiClient.errorBody(e, GenericResponse::class.java) ?: GenericResponse(false, "Failed: HTTP ${e.code()}")
                } catch (e: Exception) {
                    GenericResponse(false, "Failed: ${e.message}")
                }
            }
            // Re-enabled on every outcome, so a refused attempt can be retried.
            btn.isEnabled = true
            if (r.success) {
                toast("Password changed")
                finish()
            } else {
                // message is null when the server's reply gave none, so the generic text is shown
                // instead.
                toast(r.message ?: "Could not change password")
            }
        }
    }

    private fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
