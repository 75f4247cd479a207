/*
 * Packs pairs of 32-bit values into a Long and reads them back, finds the topmost node above a
 * node, and maps a node's bounds into that top node. It also hands owner, modifier and content to
 * composerImpl in b. c and d read node.N() as two integers: the high 32 bits are the width and the
 * low 32 bits are the height. a and h treat the two halves as raw float bits instead. d uses e to
 * find the node whose size clips the bounds.
 */
@file:JvmName("q0")

package d1

import S3.F4_2
import S3.I4_2
import S3.N6
import v0.D0_2
import v0.K0_2

@JvmField
val a: c0_2 = c0_2(3)

/** Packs [v] into the high and [w] into the low 32 bits of a Long. */
fun a(v: Float, w: Float): Long {
    val hi = v.toRawBits().toLong()
    // The mask is needed because toLong sign-extends. For w = -1f the raw bits are negative, and
    // without the mask every high bit would be set and would wipe out hi.
    val lo = w.toRawBits().toLong()
    p0.b
    return (hi shl 32) or (lo and 0xffffffffL)
}

@Suppress("UNCHECKED_CAST")
fun b(
    owner: t0_2,
    modifier: H0.r_2,
    content: (Any?, Any?) -> Any?,
    composer: v0.o_2,
    changed: Int,
) {
    val composerImpl = composer as v0.r_2
    composerImpl.c0(-511989831)
    // Bits of [changed] say whether an argument is already known to be the same or changed.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.i(owner)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.i(content)) 256 else 128)
    }
    // 0x93 keeps bits 0, 1, 4 and 7, and 146 is 2 | 16 | 128. This branch runs only when each of
    // the three argument slots holds its low value (2, 16 or 128), bit 0 is clear and G() returns
    // true. Any other mix goes through the full path below.
    if ((dirty and 0x93) == 146 && composerImpl.G()) {
        composerImpl.V()
    } else {
        v0.s_2.a
        val keyHash = composerImpl.P
        val context = v0.y_2.E(composerImpl)
        val materialized = H0.t_2.d(modifier, composerImpl)
        val locals: D0_2 = composerImpl.n()
        val constructor = f1.N_2.z0
        if (composerImpl.a !is v0.f_2) {
            v0.y_2.y()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.n0()
        }
        v0.y_2.H(owner.c, owner, composerImpl)
        v0.y_2.H(owner.d, context, composerImpl)
        v0.y_2.H(owner.e, content, composerImpl)
        v0.y_2.H(f1.k_2.d, locals, composerImpl)
        v0.y_2.H(f1.k_2.c, materialized, composerImpl)
        val setKeyHash = f1.k_2.f
        // keyHash is passed on when O is set or when the stored value no longer equals P.
        if (composerImpl.O || composerImpl.Q() != keyHash) {
            A.w_2.u(keyHash, composerImpl, keyHash, setKeyHash)
        }
        composerImpl.s(true)
        if (!composerImpl.G()) {
            composerImpl.a0(-26580342)
            val ownerChanged = composerImpl.i(owner)
            var effect = composerImpl.Q()
            // A new E0.c_2 is built and stored only when owner changed or the stored slot still
            // holds v0.n_2.a. Otherwise the stored value is reused.
            if (ownerChanged || effect == v0.n_2.a) {
                effect = E0.c_2(owner, 16)
                composerImpl.k0(effect)
            }
            v0.S_2.e(effect as () -> Unit, composerImpl)
            composerImpl.s(false)
        } else {
            composerImpl.a0(-26502501)
            composerImpl.s(false)
        }
    }
    val scope: K0_2? = composerImpl.w()
    if (scope != null) {
        // The recorded callback gets the caller's original changed, not dirty.
        scope.d = D0.b_2(owner, modifier, content, changed, 6)
    }
}

/**
 * Uses the parent's k(node, true) result when there is one. Otherwise it returns a box at 0,0 of
 * node's own size. For example, N() = (100 shl 32) or 50 gives 0, 0, 100, 50.
 */
fun c(node: D_2): N0.g_2 {
    val parent = node.i()
    if (parent != null) {
        val bounds = parent.k(node, true)
        if (bounds != null) {
            return bounds
        }
    }
    val size = node.N()
    A1.q_2.b
    val height = (node.N() and 0xffffffffL).toInt().toFloat()
    return N0.g_2(0f, 0f, (size shr 32).toInt().toFloat(), height)
}

/**
 * Clips node's bounds to the root's size, maps each of the four corners through root.g, and
 * returns the smallest box that holds them all. If clipping leaves zero width or zero height, it
 * returns N0.g_2.f instead. For example, bounds of -10, 5, 30, 5 with a root of 100×100 clip to 0,
 * 5, 30, 5, which is zero height, so the result is f.
 */
fun d(node: D_2): N0.g_2 {
    val root = e(node)
    val rootSize = root.N()
    A1.q_2.b
    val width = (rootSize shr 32).toInt().toFloat()
    val height = (root.N() and 0xffffffffL).toInt().toFloat()
    val bounds = e(node).k(node, true)
    val left = bounds.a.coerceAtLeast(0f).coerceAtMost(width)
    val top = bounds.b.coerceAtLeast(0f).coerceAtMost(height)
    val right = bounds.c.coerceAtLeast(0f).coerceAtMost(width)
    val bottom = bounds.d.coerceAtLeast(0f).coerceAtMost(height)
    if (left != right && top != bottom) {
        val t0 = root.g(F4_2.a(left, top))
        val t1 = root.g(F4_2.a(right, top))
        val t2 = root.g(F4_2.a(right, bottom))
        val t3 = root.g(F4_2.a(left, bottom))
        val x0 = N0.e_2.d(t0)
        val x1 = N0.e_2.d(t1)
        val x3 = N0.e_2.d(t3)
        val x2 = N0.e_2.d(t2)
        val l = minOf(x0, x1, x3, x2)
        val r = maxOf(x0, x1, x3, x2)
        val y0 = N0.e_2.e(t0)
        val y1 = N0.e_2.e(t1)
        val y3 = N0.e_2.e(t3)
        val y2 = N0.e_2.e(t2)
        val t = minOf(y0, y1, y3, y2)
        val b = maxOf(y0, y1, y3, y2)
        return N0.g_2(l, t, r, b)
    }
    return N0.g_2.f
}

fun e(node: D_2): D_2 {
    var result = node
    var parent = node.i()
    // Climbs i() to the last node that has no parent.
    while (parent != null) {
        result = parent
        parent = parent.i()
    }
    // If that node is an f1.p0, it follows d0 until d0 is null and returns the last one. Otherwise
    // it returns the node unchanged.
    val root = result as? f1.p0 ?: return result
    var current: f1.p0 = root
    while (true) {
        current = current.d0 ?: return current
    }
}

fun f(root: f1.b0_2): f1.b0_2 {
    var current = root.a0.a0
    // Follows t()?.Q from root.a0.a0 until it reaches null. The last line throws if any step of
    // k0.c.R0() yields null.
    while (true) {
        if (current.t()?.Q == null) break
        current.t()?.Q!!
        current = current.t()!!.Q!!
    }
    return current.k0.c.R0()!!
}

fun D_2.g(): Long {
    return Q(0L)
}

fun h(size: Long, scale: Long): Long {
    val width = N0.k_2.d(size)
    val unspecified = p0.a
    if (scale == unspecified) {
        N6.b("ScaleFactor is unspecified")
    }
    // The high 32 bits of scale are read as a float. For example, scale holding 2f and 0.5f with a
    // size of 100 and 40 gives 200 and 20.
    val scaledWidth = Float.fromBits((scale shr 32).toInt()) * width
    val height = N0.k_2.b(size)
    if (scale == unspecified) {
        N6.b("ScaleFactor is unspecified")
    }
    return I4_2.a(scaledWidth, Float.fromBits((scale and 0xffffffffL).toInt()) * height)
}
