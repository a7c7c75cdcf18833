/*
 * Wraps an IDScanOnlyModel as nullable data in BaseModel; data starts null.
 */
package com.fenrilia.t2pekyccore.service.model.jalvolia.idscanonly

import com.fenrilia.t2pekyccore.service.model.BaseModel

data class IDScanOnlyRequestModel (var data : IDScanOnlyModel? = null): BaseModel()
