/*
 * Pairs one FAQ question with its single answer.
 */
package com.lanlero.models.faq

data class FAQQestions(val question: String, val answers: FAQAnswer)
