package com.sydemex.pataa

import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity()
