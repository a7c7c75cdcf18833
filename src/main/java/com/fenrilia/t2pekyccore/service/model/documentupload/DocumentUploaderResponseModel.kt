/*
 * Wraps a DocumentUploaderModel as the data payload of a BaseModel response.
 */
package com.fenrilia.t2pekyccore.service.model.documentupload

import com.fenrilia.t2pekyccore.service.model.BaseModel

data class DocumentUploaderResponseModel(
    var data: DocumentUploaderModel? = null
): BaseModel()
