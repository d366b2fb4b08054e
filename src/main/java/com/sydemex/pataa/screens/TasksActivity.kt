package com.sydemex.pataa.screens

import androidx.appcompat.app.AppCompatActivity

class TasksActivity : AppCompatActivity()
