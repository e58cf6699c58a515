package com.velteza.legacynotes.presentation.video

import T0.G0_2
import T0.I0_2
import b1.D_2
import b1.r_2
import p2.i_2
import r0.e1_2
import r1.m_2

object VideoScreenSingletons {
    @JvmField
    var lambda1: Function3<I0_2, r_2, Int, Unit> =
        j1.m_2.b(
            644540094,
            false,
            object : Function3<I0_2, r_2, Int, Unit> {
                override fun invoke(scope: I0_2, composer: r_2, changed: Int) {
                    var dirty = changed
                    // Bits 1-2 of changed describe scope. When both are zero they are filled in
                    // here with 4 or 2, so the skip check sees a settled value.
                    if ((dirty and 6) == 0) {
                        dirty = (if (if ((dirty and 8) == 0) composer.X(scope) else composer.J(scope)) 4 else 2) or dirty
                    }
                    // Skip when nothing changed since the last composition
                    if ((dirty and 0x13) == 18 && composer.j()) {
                        composer.P()
                        return
                    }
                    // q and p sit under the same D_2.m() check, so each q has a matching p.
                    if (D_2.m()) {
                        D_2.q(
                            644540094, dirty, -1,
                            "com.velteza.legacynotes.presentation.video.ComposableSingletons\$VideoScreenKt.lambda-1.<anonymous> (VideoScreen.kt:575)"
                        )
                    }
                    // dirty and 0xe passes the scope bits computed above on to the callee.
                    G0_2.a.b(
                        scope, e1_2.i(m_2.c, i_2.k(4)), false, null, null, null,
                        0f, 0f, composer, 0x6000030 or I0_2.q or (dirty and 0xe), 252
                    )
                    if (D_2.m()) {
                        D_2.p()
                    }
                }
            }
        ) as Function3<I0_2, r_2, Int, Unit>
}
