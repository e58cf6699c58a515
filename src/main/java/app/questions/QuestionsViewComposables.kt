package app.questions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.workflow.R

/**
 * Holds one composable lambda that shows the localized "optional" label. The label uses 16 regular
 * typography and the theme's softer text colour.
 */
internal object QuestionsViewComposables {
    /**
     * As a property of an object, the same lambda instance is reused on every access.
     */
    val lambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.txxt_optional),
            style = velteZaAppTypography.text16Regular,
            color = VelteZaTheme.colors.textSofter,
        )
    }
}
