/*
 * Lays out the plan screen: a top bar with a back arrow, an optional error line, then either a
 * spinner or the plan list. Four pieces of remembered state (plans, loading, error and the plan
 * being bought) are created here and handed to LoadPlansJob, which runs as a LaunchedEffect block,
 * and to PlansListContent, which builds the list's items. The screen itself only reads them, so
 * what those two write is what shows.
 */
package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dorteto.shared.model.Plan
import app.plans.LoadPlansJob
import app.plans.PlanPurchaseViewModel
import app.plans.PlansListContent
import org.koin.androidx.compose.koinViewModel

/**
 * The plan list (LoadPlansJob, sorted by PlanComparator) with one card per plan; «Оформить» buys the
 * plan through PlanPurchaseViewModel.startPayment and then calls onDone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanPurchaseScreen(
    viewModel: PlanPurchaseViewModel = koinViewModel(),
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val plansState = remember { mutableStateOf<List<Plan>>(emptyList()) }
    val loadingState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<String?>(null) }
    // The code of the plan being bought, null when none is.
    val purchasingState = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, the effect starts once when the screen enters composition; a recomposition
    // builds a new job object, but LaunchedEffect keeps running the first one because the key has
    // not changed.
    LaunchedEffect(Unit, LoadPlansJob(viewModel, plansState, loadingState, errorState))

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Тарифы") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
                }
            },
        )
        // The error line sits above both the spinner and the list, so a failed load or purchase
        // can show its message while the list stays on screen.
        errorState.value?.let {
            Text(it, modifier = Modifier.padding(horizontal = 20.dp), color = MaterialTheme.colorScheme.error)
        }
        // loadingState starts true, so the spinner is what shows until the load job sets it to
        // false.
        if (loadingState.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // The remembered scope is passed on, so work started from a card is tied to this
            // screen's composition rather than to a single recomposition.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(20.dp),
                content = PlansListContent(plansState, scope, viewModel, onDone, purchasingState, errorState),
            )
        }
    }
}
