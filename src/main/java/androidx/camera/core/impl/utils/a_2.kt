/*
 * Packs a case number and one captured object into a single-argument function. invoke casts the
 * captured object and the argument to the types that case needs, then forwards them to a small
 * helper.
 */
package androidx.camera.core.impl.utils

import androidx.camera.core.CameraX
import androidx.camera.lifecycle.LifecycleCameraProvider
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import completion.CompletionSource
import completion.CompletionTarget
import filesystem.DelegatingFileSystem
import filesystem.FilePath
import functional.UnaryFunction
import indexing.IndexedLookup
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache
import results.UnitResult

/** Single-argument function that runs one of several small callbacks, selected by [a]. */
class a_2: UnaryFunction {
    @JvmField val a: Int
    @JvmField val b: Any?
    constructor(owner: CompletionTarget, extra: CompletionSource): this(6, owner)
    /**
     * The CompletionTarget constructor delegates here with case 6 and does not keep its second
     * parameter.
     */
    constructor(caseId: Int, owner: Any?) {
        this.a = caseId
        this.b = owner
    }
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> return MappingRedirectableLiveData.c(b as MappingRedirectableLiveData<Any?>, p1)
            1 -> return LifecycleCameraProvider.a(b as LifecycleCameraProviderImpl, p1 as Void?)
            2 -> return LifecycleCameraProviderImpl.b(b as CameraX, p1 as Void?)
            3 -> return (b as IndexedLookup).lookup(p1 as Int?)
            // Identity check, so a collection that holds itself prints a marker instead of
            // recursing into its own string form.
            4 -> return if (p1 === b) "(this Collection)" else p1.toString()
            5 -> return DiskLruCache.a(b as DiskLruCache, p1 as IOException)
            // Completes the captured target with null, then returns the unit instance rather than
            // anything from complete.
            6 -> {
                (b as CompletionTarget).complete(null)
                return UnitResult.INSTANCE
            }
        }
        // Any case outside 0 to 6 lands here, and an argument that is not a FilePath throws at the
        // cast.
        val path: FilePath = p1 as FilePath
        return (b as DelegatingFileSystem).onPathResult(path, "listRecursively")
    }
}
