// Stands in for the app's backend (the real one can't be had here): orders, customers, products, pincodes.
package com.sydemex.pataa.stub

import com.sydemex.pataa.api.CreateOrderRequest
import com.sydemex.pataa.api.CreateOrderResponse
import com.sydemex.pataa.api.Customer
import com.sydemex.pataa.api.CustomerLookupResponse
import com.sydemex.pataa.api.CustomersResponse
import com.sydemex.pataa.api.Order
import com.sydemex.pataa.api.OrderUpdateRequest
import com.sydemex.pataa.api.OrdersResponse
import com.sydemex.pataa.api.PincodeCheckResponse
import com.sydemex.pataa.api.ProductsResponse

/** A customer with order count, total spent and last order date worked out from the orders. */
fun StubState.withFigures(c: Customer): Customer {
    val os = orders.filter { it.phone == c.phone }
    return c.copy(orderCount = os.size, totalSpent = os.sumOf { it.total }, lastOrderAt = os.maxOfOrNull { it.createdAt })
}

private fun orderFail(msg: String): Nothing = throw Fail(200, CreateOrderResponse(success = false, error = msg))

val orderRoutes = listOf(
    get("api/orders") {
        OrdersResponse(state.orders.sortedWith(compareByDescending<OrderRec> { it.createdAt }.thenByDescending { it.id })
            .map { Order(it.id, it.orderNumber, it.status, it.customerName, it.phone, it.total, it.createdAt) })
    },
    post("api/orders") {
        val r = body(CreateOrderRequest::class.java)
        val name = r.customerName?.trim().orEmpty()
        val phone = r.phone.orEmpty().filter(Char::isDigit)
        if (name.isEmpty()) orderFail("Customer name is required")
        if (phone.length != 10) orderFail("Phone must be 10 digits")
        if (r.address.isNullOrBlank() || r.pincode?.length != 6) orderFail("Address and 6-digit pincode are required")
        val product = r.productId?.let { id -> state.products.firstOrNull { it.id == id } ?: orderFail("Unknown product") }
        val price = r.customPrice?.toDoubleOrNull() ?: product?.price ?: 0.0
        if (price <= 0 || r.qty < 1) orderFail("Price and quantity are required")
        if (product == null && r.productName.isNullOrBlank()) orderFail("Product is required")
        val id = state.nextId(state.orders.map { it.id })
        val o = OrderRec(id, "ORD${1000 + id}", "pending", name, phone, price * r.qty, now(), product?.id,
            product?.name ?: r.productName, r.qty, me.id)
        state.orders += o
        // Makes the customer, or brings its details up to date; the figures follow from the orders.
        val i = state.customers.indexOfFirst { it.phone == phone }
        val old = state.customers.getOrNull(i)
        val c = Customer(old?.id ?: state.nextId(state.customers.map { it.id }), name, phone, r.email ?: old?.email,
            r.address ?: old?.address, r.city ?: old?.city, r.state ?: old?.state, r.pincode ?: old?.pincode, null, null, null)
        if (old == null) state.customers += c else state.customers[i] = c
        CreateOrderResponse(true, id, o.orderNumber)
    },
    patch("api/orders/(\\d+)") {
        val o = state.orders.firstOrNull { it.id == id() } ?: fail(404, "Order not found")
        val r = body(OrderUpdateRequest::class.java)
        if (r.status.isNullOrBlank()) fail(400, "Status is required")
        o.status = r.status
        ok("Order updated")
    },
    get("api/customers") {
        val q = query["search"].orEmpty().trim()
        CustomersResponse(state.customers.filter { q.isEmpty() || it.name.contains(q, true) || it.phone.contains(q) }
            .map { state.withFigures(it) })
    },
    get("api/customers/lookup") {
        val phone = query["phone"].orEmpty().filter(Char::isDigit).takeLast(10)
        CustomerLookupResponse(state.customers.firstOrNull { it.phone == phone }?.let { state.withFigures(it) })
    },
    get("api/pincodes/(\\d+)") { state.pincodes[groups[0]]?.copy(serviceable = true) ?: PincodeCheckResponse(false) },
    get("api/products", open = true) {
        val q = query["search"].orEmpty().trim()
        ProductsResponse(state.products.filter { it.name.contains(q, true) })
    },
)
