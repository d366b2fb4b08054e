/*
 * Opens the server's AI Copilot page in the shared CRM web view.
 */
package com.sydemex.pataa.screens

class AICopilotActivity : CrmWebViewActivity() {
    override val defaultPath = "/crm/ai-copilot"
    override val defaultTitle = "AI Copilot"
}
