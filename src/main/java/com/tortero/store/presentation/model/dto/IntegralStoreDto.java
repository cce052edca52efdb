package com.tortero.store.presentation.model.dto;

/**
 * 积分商城
 */
public class IntegralStoreDto
{

}
