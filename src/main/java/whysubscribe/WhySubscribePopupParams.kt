package whysubscribe

/**
 * Texts and logos of the why-subscribe screen, in the order the screen shows them: the heading
 * block, the call to action, the expandable list of points, the subscription description, the
 * "trusted by" logo strip (drawable ids) and the subscribe and back-to-login buttons.
 */
data class WhySubscribePopupParams(
    val heading: String,
    val subtitle: String,
    val secondaryHeading: String,
    val secondarySubtitle: String,
    val callToActionButtonText: String,
    val callToActionButtonDescription: String,
    val viewLessButtonTitle: String,
    val viewMoreButtonTitle: String,
    val points: List<String>,
    val subscriptionDescription: String,
    val trustedByLogos: List<Int>,
    val trustedByTitle: String,
    val gdprCompliantDescription: String,
    val subscribeButtonText: String,
    val backToLoginButtonText: String,
)
