/*
 * Opens the server's Manual Entry page in the shared CRM web view.
 */
package com.sydemex.pataa.screens

class ManualEntryActivity : CrmWebViewActivity() {
    override val defaultPath = "/crm/manual-entry"
    override val defaultTitle = "Manual Entry"
}
