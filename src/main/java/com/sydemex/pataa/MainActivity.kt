package com.sydemex.pataa

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
