package navigationstate

import app.navigation.SearchSource
import app.navigation.ui.NavigationAction
import app.route.stop.LaneInfo
import com.velteza.alvevik.core.mvi.UiState
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.settings.NavigationSettings
import navigation.compose.SheetDetent
import uistate.NavigationStatus

/**
 * What the navigation screen shows. Each field holds the latest value the matching
 * [NavigationAction] delivered; [settings] follow the navigation settings chosen in Settings.
 */
data class NavigationUiState(
    val status: NavigationStatus = NavigationStatus.IDLE,
    val settings: NavigationSettings = NavigationSettings(),
    val isDarkTheme: Boolean = settings.isDarkColorSchemeEnabled,
    val isMapSceneLoaded: Boolean = false,
    val isExitDialogVisible: Boolean = false,
    val isRerouting: Boolean = false,
    val isWrongRoute: Boolean = false,
    val isInAvoidanceZone: Boolean = false,
    val speedLimitUnits: DistanceUnitSystem = DistanceUnitSystem.METRIC,
    /** -1 while the current road has no known limit. */
    val speedLimit: Int = -1,
    /** -1 while the location carries no speed. */
    val userSpeed: Int = -1,
    val lanes: List<LaneInfo> = emptyList(),
    val cameraFocusOn: SearchSource = SearchSource.USER,
    val sheetState: SheetDetent = SheetDetent.COLLAPSED,
    val directionInfo: NavigationAction.UpdateDirectionInfo? = null,
    val stopInfo: NavigationAction.UpdateStopInfo? = null,
    val reachedStopIndex: Int? = null,
) : UiState
