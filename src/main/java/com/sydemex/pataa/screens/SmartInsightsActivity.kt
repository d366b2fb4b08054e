package com.sydemex.pataa.screens

class SmartInsightsActivity : CrmWebViewActivity() {
    override val defaultPath = "/crm/smart-insights"
    override val defaultTitle = "Smart Insights"
}
