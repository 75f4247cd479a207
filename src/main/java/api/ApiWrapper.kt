package api

import l3.ApiClient

/**
 * api is a plain constructor parameter, not a stored property.
 */
class ApiWrapper(api: ApiClient)
