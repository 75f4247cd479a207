package app.network

import app.data.DatabaseService
import app.dorteto.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the ApiClient on the first built-in origin (res/values/api.xml) until one is resolved. */
class ApiClientDefinition : (Scope, ParametersHolder) -> ApiClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiClient {
        ApiOrigins.list = scope.androidContext().resources.getStringArray(R.array.api_origins).toList()
        return ApiClient("${ApiOrigins.list.first()}/v1", scope.get<DatabaseService>())
    }
}
