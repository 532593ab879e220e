package com.example.digitalclockwallpaper.model

import java.io.Serializable

/**
 * One picture of a Pixabay API answer. Serializable, so a list of them can go in an intent.
 */
data class Hit(val largeImageURL: String, val user: String, val userImageURL: String) : Serializable
