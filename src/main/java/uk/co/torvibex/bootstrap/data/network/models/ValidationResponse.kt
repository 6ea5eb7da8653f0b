/*
 * Extension functions turn a server response body string into typed validation errors, dynamic
 * errors or a message, returning null when parsing fails.
 */
package uk.co.torvibex.bootstrap.data.network.models

/**
 * Only error keys equal to some entry's fieldName are kept, and other server keys are dropped.
 */
inline fun <reified Field> String.validationErrors(): ServerValidation<Field>? where Field : Enum<Field>, Field : ValidationField {
	return try {
		ServerValidationAdapter.errors(this)?.let { errors ->
			// Map the raw field names onto the matching enum entries
			val fields = mutableMapOf<Field, List<String>>()
			enumValues<Field>().forEach { field ->
				errors[field.fieldName]?.let { fields[field] = it }
			}
			fields
		}?.toMap()?.takeIf { it.isNotEmpty() }?.let {
			ServerValidation(it)
		}
	} catch (e: Exception) {
		null
	}
}

fun String.dynamicValidationErrors(): DynamicServerValidation? {
	return try {
		DynamicServerValidation.from(this)
	} catch (e: Exception) {
		null
	}
}

fun String.serverMessage(): ServerMessage? {
	return ServerMessageAdapter.message(this)
}
