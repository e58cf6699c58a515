package com.velteza.alvevik.feature.route.api.route

