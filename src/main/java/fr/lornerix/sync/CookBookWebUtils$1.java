/*
 * Fixes the generic type ArrayList<Payment> at runtime so Gson can deserialize stored payment
 * lists.
 */
package fr.lornerix.sync;

import com.google.gson.reflect.TypeToken;

import fr.lornerix.model.Payment;

import java.util.ArrayList;

class CookBookWebUtils$1 extends TypeToken<ArrayList<Payment>>
{
	public CookBookWebUtils$1()
	{
	}
}
