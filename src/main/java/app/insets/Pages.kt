package app.insets

/**
 * Builds an onboarding Page from the named arguments OnboardingActivity uses. statusLabel is the
 * badge above the status text; a page whose action button is not shown gets no action label, so
 * the adapter hides the button.
 */
fun Page(
    iconRes: Int,
    titleRes: Int,
    bodyRes: Int,
    statusLabel: String? = null,
    statusText: String? = null,
    statusReady: Boolean = false,
    actionLabelRes: Int? = null,
    showActionButton: Boolean = true
): Page = Page(iconRes, titleRes, bodyRes, statusLabel, statusText, statusReady, if (showActionButton) actionLabelRes else null, 0)
