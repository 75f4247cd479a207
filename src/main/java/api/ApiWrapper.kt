/*
 * Declares a class built from an ApiClient, with no body or members.
 */
package api

import app.network.ApiClient

class ApiWrapper(api: ApiClient)
