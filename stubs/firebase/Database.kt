/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which the
 * registry does not serve: only the members this app calls. It is a small working store in this
 * process: setValue stores the value (as its JSON tree, by Gson) at its path, a value listener gets
 * the current value when it is added and again on each change at, above or below its path, and
 * getValue maps a value back to a class. Listeners are called on the main looper.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

private val gson = Gson()

class FirebaseDatabase private constructor() {
    private val root = JsonObject()
    private val listeners = mutableListOf<Pair<String, ValueEventListener>>()

    fun getReference(path: String) = DatabaseReference(this, path.trim('/'))

    @Synchronized
    internal fun set(path: String, value: JsonElement) {
        val keys = path.split('/')
        var node = root
        for (key in keys.dropLast(1)) {
            node = node.getAsJsonObject(key) ?: JsonObject().also { node.add(key, it) }
        }
        if (value.isJsonNull) node.remove(keys.last()) else node.add(keys.last(), value)
        listeners.filter { (at, _) -> at == path || at.startsWith("$path/") || path.startsWith("$at/") }
            .forEach { (at, listener) -> notify(at, listener) }
    }

    @Synchronized
    internal fun listen(path: String, listener: ValueEventListener) {
        listeners.add(path to listener)
        notify(path, listener)
    }

    private fun get(path: String): JsonElement? =
        path.split('/').fold(root as JsonElement?) { node, key -> (node as? JsonObject)?.get(key) }

    private fun notify(path: String, listener: ValueEventListener) {
        val snapshot = DataSnapshot(get(path)?.deepCopy())
        Handler(Looper.getMainLooper()).post { listener.onDataChange(snapshot) }
    }

    companion object {
        private val shared = FirebaseDatabase()

        fun getInstance() = shared
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: String) {
    fun child(pathString: String) = DatabaseReference(database, "$path/${pathString.trim('/')}")

    fun setValue(value: Any?) = database.set(path, gson.toJsonTree(value))

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(path, listener)
        return listener
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DataSnapshot internal constructor(private val value: JsonElement?) {
    fun <T> getValue(valueType: Class<T>): T? = value?.let { gson.fromJson(it, valueType) }
}

class DatabaseError(val message: String)
