/*
 * Display states for a member row, selecting its name style and trailing action.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.components

enum class MemberRowStatus { NORMAL, TO_REMOVE, PRIMARY }
