package com.example.digitalclockwallpaper.model

/**
 * A Pixabay API answer: the number of matches and the pictures of the requested page.
 */
data class PixabyImageModel(val total: Int, val hits: ArrayList<Hit>)
