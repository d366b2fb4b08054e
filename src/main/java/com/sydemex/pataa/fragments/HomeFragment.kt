package com.sydemex.pataa.fragments

import androidx.fragment.app.Fragment

class HomeFragment : Fragment()
