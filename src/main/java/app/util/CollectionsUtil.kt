/*
 * Deep-copies lists through Java serialization and null-tolerantly checks collections, maps and
 * vararg arrays for emptiness, all as stateless helpers on one object.
 */
package app.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object CollectionsUtil {

    // Deep copy through Java serialization; the elements must be Serializable
    @Throws(IOException::class, ClassNotFoundException::class)
    fun <T> deepCopyList(src: List<T>): List<T> {
        val byteOut = ByteArrayOutputStream()
        val out = ObjectOutputStream(byteOut)
        out.writeObject(src)
        val byteIn = ByteArrayInputStream(byteOut.toByteArray())
        val ins = ObjectInputStream(byteIn)
        // The cast is unchecked: the element type is not verified at runtime.
        return ins.readObject() as List<T>
    }

    fun <E> isEmpty(collection: Collection<E>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    fun <K, V> isEmpty(map: Map<K, V>?): Boolean {
        return map == null || map.isEmpty()
    }

    /**
     * Vararg overload: it is true only when no arguments are passed, and never null.
     */
    fun <E> isEmpty(vararg collection: E): Boolean {
        return collection.isEmpty()
    }
}
