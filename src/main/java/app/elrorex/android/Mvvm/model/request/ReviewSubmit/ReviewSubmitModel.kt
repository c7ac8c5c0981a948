package app.elrorex.android.Mvvm.model.request.ReviewSubmit

/**
 * Body of a product review (POST getCustomerProductSubmitReviewApi).
 */
data class ReviewSubmitModel(
    val product_id: String,
    val rating: String,
    val reviewer: String,
    val reviewer_email: String,
    val review: String
)
