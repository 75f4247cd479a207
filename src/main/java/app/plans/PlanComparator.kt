package app.plans

import app.dorteto.shared.model.Plan

/**
 * Orders the plan list for LoadPlansJob: shortest term first, so the 365-day plans that the cards
 * mark «Рекомендуем» come last; plans of the same term by price (priceAmount is text, compared as a
 * number), then by code.
 */
class PlanComparator : Comparator<Plan> {
    override fun compare(a: Plan, b: Plan): Int =
        compareValuesBy(a, b, { it.durationDays }, { it.priceAmount.toBigDecimalOrNull() }, { it.code })
}
