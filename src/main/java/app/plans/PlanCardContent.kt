/*
 * Renders one plan as a bordered card in a lazy list, chosen by index from currentPlans. Plans
 * lasting a year or more get a thicker primary border, a badge and a primary-coloured price.
 * Pressing the button stores the plan code in the shared loading state and launches
 * SubscribePlanJob in scope. The job receives the view model, the plan, onClose and both states.
 */
package app.plans

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.auth.LabelBadge
import app.auth.PrimaryButton
import app.dorteto.shared.model.Plan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlanCardContent(
    private val currentPlans: List<Plan>,
    private val scope: CoroutineScope,
    private val viewModel: PlanPurchaseViewModel,
    private val onClose: () -> Unit,
    // The code of the plan being bought, null when none is.
    private val loading: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within currentPlans, or get throws IndexOutOfBoundsException; for
        // example, index 3 fails on a three-plan list.
        val plan: Plan = currentPlans.get(index)

        // A plan lasting 365 days counts as recommended, while one lasting 364 does not.
        val recommended: Boolean = plan.durationDays >= 365
        val borderWidth: Dp = if (recommended) 2.dp else 1.dp
        val borderColor: Color =
            if (recommended) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline

        // Modifiers apply in order, so the first padding spaces cards apart outside the border and
        // the second pads the content inside it.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 14.dp)
                .border(borderWidth, SolidColor(borderColor), RoundedCornerShape(16.dp))
                .padding(18.dp),
        ) {
            // SpaceBetween pushes the badge to the right edge, away from the plan name.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(plan.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
                if (recommended) {
                    LabelBadge(
                        "Рекомендуем",
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.onPrimary,
                        null,
                    )
                }
            }
            Text(
                "${plan.priceAmount} ${plan.currency}",
                Modifier.padding(top = 6.dp),
                color = if (recommended) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                // Tabular figures keep the digits of all prices equally wide.
                style = MaterialTheme.typography.headlineMedium.copy(fontFeatureSettings = "tnum"),
            )
            // A trafficLimitGb of 0 is shown as unlimited traffic; otherwise the number is
            // printed, so 50 GB with 3 devices gives "50 ГБ · 3 устройств".
            val trafficText: String =
                if (plan.trafficLimitGb == 0) "Безлимитный трафик · ${plan.deviceLimit} устройств" else "${plan.trafficLimitGb} ГБ · ${plan.deviceLimit} устройств"
            Text(
                trafficText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(12.dp))
            // Only the card whose code equals loading passes true here; while loading is null, no
            // card matches.
            val selected: Boolean = loading.value == plan.code

            // loading is set before the launch, so this card's button changes on the next
            // recomposition, without waiting for the job to start.
            val action: () -> Unit = {
                loading.value = plan.code
                scope.launch(block = SubscribePlanJob(viewModel, plan, onClose, errorMessage, loading))
            }
            PrimaryButton("Оформить", action, Modifier, selected)
        }
    }
}
