/*
 * Wraps the text of one FAQ answer.
 */
package com.lanlero.models.faq

data class FAQAnswer(val answer: String)
