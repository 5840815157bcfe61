package customers

import app.checkout.CustomerStatus

// The "Existing customer" value the checkout screens track: whether the user has ordered before.
fun getAddressState(): Boolean = CustomerStatus.isExistingCustomer()
