/*
 * Wraps a list of LeiRenXiaoHua items so KidEntity can carry them.
 */
package com.evraria.module_main.entity

import com.evraria.module_main.data.LeiRenXiaoHua

data class KidList(val list:List<LeiRenXiaoHua>)
