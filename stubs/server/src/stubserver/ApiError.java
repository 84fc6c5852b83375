/* Stand-in for the app's server: an error reply (HTTP status plus the {"code","msg"} envelope). */
package stubserver;

import com.google.gson.JsonObject;

final class ApiError extends RuntimeException {
    final int status;

    ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }

    static ApiError badParam(String name) {
        return new ApiError(400, "无效参数: " + name);
    }

    static ApiError notFound() {
        return new ApiError(404, "不存在");
    }

    static ApiError unauthorized() {
        return new ApiError(401, "未授权");
    }

    JsonObject body() {
        JsonObject out = new JsonObject();
        out.addProperty("code", status);
        out.addProperty("msg", getMessage());
        return out;
    }
}
