/*
 * Opens the server's Live Pulse page in the shared CRM web view.
 */
package com.sydemex.pataa.screens

class LivePulseActivity : CrmWebViewActivity() {
    override val defaultPath = "/crm/live-pulse"
    override val defaultTitle = "Live Pulse"
}
