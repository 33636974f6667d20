/*
 * Media upload result whose four fields are all mutable non-null strings.
 */
package com.fenmetro.dust.model

data class UploadMediaResponse(
  var mediaRef: String,
  var id: String,
  var mimeType: String,
  var conversationId: String
)
