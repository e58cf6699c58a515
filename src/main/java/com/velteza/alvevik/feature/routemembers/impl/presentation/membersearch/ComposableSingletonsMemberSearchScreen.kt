/*
 * Four fixed composable lambdas, each rendering MemberSearchContent with a hand-built
 * MemberSearchUiState, so the screen can be previewed with results, with no match, empty, and
 * while searching. Every callback is a no-op, so these previews never change state. The results
 * and selectedIds are passed next to the state rather than read from it, so each preview has to
 * keep them in step itself.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch

import androidx.compose.runtime.Composable

// Preview content: search with results and one selected member.
internal val resultsPreviewContent: @Composable () -> Unit =
    @Composable {
        // The selection appears twice, as the state's map from 1L to the first preview result and
        // as selectedIds containing 1L. The content receives them as separate arguments, so both
        // must name the same id.
        MemberSearchContent(
            state =
                MemberSearchUiState(
                    query = "Jo",
                    results = PREVIEW_RESULTS,
                    selectedMembers = mapOf(1L to PREVIEW_RESULTS[0]),
                ),
            results = PREVIEW_RESULTS,
            selectedIds = setOf(1L),
            title = "Add Members",
            singularNoun = "Member",
            pluralNoun = "Members",
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }

// Preview content: search without matches.
internal val noResultsPreviewContent: @Composable () -> Unit =
    @Composable {
        // A non-empty query with an empty result list and isSearching left unset separates this
        // no-match case from the empty and loading previews.
        MemberSearchContent(
            state = MemberSearchUiState(query = "Zzz"),
            results = emptyList(),
            selectedIds = emptySet(),
            title = "Add Members",
            singularNoun = "Member",
            pluralNoun = "Members",
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }

// Preview content: empty state.
internal val emptyPreviewContent: @Composable () -> Unit =
    @Composable {
        // The default state with no query shows the screen before anything is typed.
        MemberSearchContent(
            state = MemberSearchUiState(),
            results = emptyList(),
            selectedIds = emptySet(),
            title = "Add Members",
            singularNoun = "Member",
            pluralNoun = "Members",
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }

// Preview content: search in progress.
internal val loadingPreviewContent: @Composable () -> Unit =
    @Composable {
        // This uses the same query as the results preview, but with isSearching true and no
        // results yet.
        MemberSearchContent(
            state = MemberSearchUiState(query = "Jo", isSearching = true),
            results = emptyList(),
            selectedIds = emptySet(),
            title = "Add Members",
            singularNoun = "Member",
            pluralNoun = "Members",
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }
