package unnamed;

import java.util.logging.Level;

/**
 * Klient usług REST API serwisu Globkurier.pl.
 */
public class GlobkurierClient {
    /**
     * Ścieżka do usługi autoryzacji i uzyskania tokenu.
     */
    private final String loginPath = "/auth/login";

    /**
     * Ścieżka do usługi pobierania aktualnego statusu zamówionej przesyłki.
     */
    private final String trackingPath = "/order/tracking";

    /**
     * Ścieżka do usługi zwracającej listę dostępnych krajów.
     */
    private final String countriesPath = "/countries";

    /**
     * Ścieżka do usługi zwracającej listę służb kurierskich.
     */
    private final String productsPath = "/products";

    /**
     * Ścieżka do usługi zwracającej listę pól wymaganych przy realizacji zamówienia.
     */
    private final String customRequiredFieldsPath = "/order/customRequiredFields";

    /**
     * Ścieżka do usługi zwracającej listę województw dla zdefiniowanego kraju.
     */
    private final String statesPath = "/states";

    /**
     * Ścieżka do usługi zwracającej dodatki do produktu.
     */
    private final String productAddonsPath = "/product/addons";

    /**
     * Ścieżka do usługi zwracającej przedziały czasowe odbioru przesyłki przez kuriera.
     */
    private final String pickupTimeRangesPath = "/order/pickupTimeRanges";

    /**
     * Ścieżka do usługi zwracającej listę punktów self-service.
     */
    private final String pointsPath = "/points";

    /**
     * Ścieżka do usługi zwracającej wycenę przesyłki.
     */
    private final String orderPricePath = "/order/price";

    /**
     * Ścieżka do usługi walidującej zamówienie.
     */
    private final String orderValidatePath = "/order/validate";

    /**
     * Ścieżka do usługi dodającej zamówienie kurierskie.
     */
    private final String orderPath = "/order";

    /**
     * Ścieżka do usługi pobierającej książkę adresową nadawcy.
     */
    private final String senderAddressBooksPath = "/user/addressBook/senders";
    /**
     * Ścieżka do usługi pobierającej książkę adresową odbiorcy.
     */
    private final String receiverAddressBooksPath = "/user/addressBook/receivers";

    /**
     * Ścieżka do usługi pobrania szablonu produktu.
     */
    private final String productTemplatesPath = "/order/productTemplate";

    /**
     * Ścieżka do usługi zwracającej szablon produktu.
     */
    private final String productTemplatePath = "/order/productTemplate";

    /**
     * Ścieżka do usługi która dodaje nadawcę do książki adresowej.
     */
    private final String senderPath = "/user/addressBook/sender";
    /**
     * Ścieżka do usługi która dodaje odbiorcę do książki adresowej.
     */
    private final String receiverPath = "/user/addressBook/receiver";

    /**
     * Ścieżka do usługi która zwraca etykiety zamówienia.
     */
    private final String labelsPath = "/order/labels";

    /**
     * Ścieżka do usługi która pozwala na pobranie potwierdzenia opłacenia przesyłki
     */
    private final String salesMarginConfirmationPath = "/report/salesMargin/confirmation";

    /**
     * Package-private so the task classes can log through the client.
     */
    ApplicationLogger logger;
    /**
     * Holds the last token given to the constructor or to setToken. The tasks send getToken() with
     * each request instead.
     */
    private String token;
    RestClient restClient;
    private ClientSettings settings;
    /**
     * The token the tasks send. It is set by loadToken and returned by getToken while tokenExpiry
     * allows it.
     */
    private String cachedToken;
    private String login;
    private String password;
    /**
     * Package-private because OrderLabelsTask and PdfConfirmationTask pass it to the REST client.
     * It is also the directory that holds the token file.
     */
    String storageDir;
    /**
     * Stays null until loadToken parses an expiry. While it is null, getToken reloads only when
     * cachedToken is null.
     */
    private DateTime tokenExpiry = null;
    /**
     * File inside storageDir holding the token and its expiry, joined by a three-space separator.
     */
    private final String tokenFileName = "globbox_token.dat";
    /**
     * The tasks write the same "Globkurier -> " text literally, so changing this field does not
     * change their log lines.
     */
    private final String logPrefix="Globkurier -> ";

    /**
     * Tworzy obiekt klienta usług Globkurier.pl
     * @param logger Obiekt korzystający z interfejsu ApplicationLogger obsługującego zdarzenia
     * @param token Token przekazywany do klienta REST
     * @param settings Ustawienia klienta
     * @param login Login
     * @param password Hasło
     * @param storageDir Ścieżka do katalogu w którym przechowywane są dane tokenu.
     */
    public GlobkurierClient(ApplicationLogger logger, String token,
                            ClientSettings settings, String login, String password,String storageDir) {
        this.logger = logger;
        // Built before getToken runs below, because requesting a new token logs in through
        // restClient.
        this.restClient = new RestClient(logger, token);
        this.token = token;
        this.settings = settings;
        this.login=login;
        this.password=password;
        this.storageDir=storageDir;
        // Must stay last: loadToken and requestNewToken read storageDir, login and password, which
        // are null until the lines above run. Constructing the client may therefore read the token
        // file or log in.
        this.cachedToken=getToken();
    }

    /**
     * Pobiera token uwierzytelniający przesyłany we wszystkich kolejnych żądaniach.
     *
     * @return Token
     */
    final String getToken() {
        // Reload when nothing is cached yet, or when an expiry is known and its comparison with
        // DateTimes.now() is negative.
        if(cachedToken==null || (tokenExpiry!=null && tokenExpiry.compareTo(DateTimes.now())<0)) {
            try {
                // loadToken also stores the token in cachedToken and tokenExpiry.
                return loadToken();
            } catch (AuthException | ApiException e) {
                // Failures are only printed. Execution falls through and returns whatever
                // cachedToken holds, which can be null, so callers get no exception from here.
                e.printStackTrace();
            }
        }
        return cachedToken;
    }

    /**
     * Pobiera identyfikator tokenu i jego datę ważności
     * @return Token
     * @throws ApiException, AuthException
     */
    private String loadToken() throws ApiException, AuthException {
        // Must equal the separator in requestNewToken, and neither the token nor the expiry text
        // may contain it. Example: "tok   X" splits into {"tok", "X"}.
        String tokenSeparator="   ";
        String data = FileStorage.read(storageDir, tokenFileName);
        // A missing file, empty content or an empty expiry part triggers a fresh login. Its result
        // replaces data before the split below.
        if (data == null || data.length() == 0 || data.split(tokenSeparator).length < 2 ||
                data.split(tokenSeparator)[1].length() == 0) {
            data=requestNewToken();
        }
        String[] tokenData= data.split(tokenSeparator);
        try {
            // A token read from the file is still replaced when its expiry compares negative
            // against DateTimes.now().
            if(DateTimes.parse(tokenData[1]).compareTo(DateTimes.now())<0) {
                tokenData= requestNewToken().split(tokenSeparator);
            }
        } catch (DateParseException e) {
            // If the expiry cannot be parsed, the token read from the file is kept.
            e.printStackTrace();
        }
        // Cached before the expiry is parsed, so a parse failure below leaves tokenExpiry at its
        // previous value, possibly null.
        cachedToken=tokenData[0];
        try {
            tokenExpiry=DateTimes.parse(tokenData[1]);
        } catch (DateParseException e) {
            e.printStackTrace();
        }

        return tokenData[0];
    }
    /**
     * Pobiera token uwierzytelniający i jego datę ważności z serwisu REST API i zapisuje w pliku.
     * @return Zawartość pliku z tokenem i datą jego ważności.
     * @throws ApiException, AuthException
     */
    public String requestNewToken() throws ApiException, AuthException {
        // Same separator as in loadToken; the two must change together.
        String tokenSeparator="   ";
        logger.log(Level.INFO,this.logPrefix+"Pobranie tokenu " +
                "z serwisu REST API.");

        // Uses the credentials given to the constructor.
        LoginRequest request = new LoginRequest(login, password);
        try {
            LoginResponse response = performLogin(request);
            String token=response.getToken();
            DateTime expiry= DateTimes.now();
            expiry.addDays(1);
            expiry.subtractMinutes(10);
            // The file content is the token, then the separator, then the expiry text. loadToken
            // relies on this order.
            FileStorage.write(storageDir,tokenFileName,token+tokenSeparator+expiry.toText());
        } catch (ConnectionException | ApiException|NullPointerException e) {
            // Connection failures, API errors and a NullPointerException while reading the login
            // response all reach the caller as an ApiException carrying the original message.
            logger.log(Level.WARNING, this.logPrefix + e.getMessage());
            logger.log(Level.WARNING,e.getMessage(),e);
            throw new ApiException(e.getMessage());
        }
        catch (AuthException e) {
            // AuthException is rethrown unchanged so callers can tell credential errors apart from
            // other failures.
            logger.log(Level.WARNING, this.logPrefix + e.getMessage());
            logger.log(Level.WARNING,e.getMessage(),e);
            throw e;
        }
        logger.log(Level.INFO,this.logPrefix+"KONIEC -> Pobranie tokenu " +
                "z serwisu REST API.");
        // Returns the content re-read from the token file rather than the values just built, so
        // the caller parses exactly what later loads will see.
        return FileStorage.read(storageDir, tokenFileName);
    }


    /**
     * Pobiera aktualny status zamówionej przez sprzedawcę przesyłki.
     *
     * @param orderHash      Hash zamówienia
     * @param progressMonitor Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @return Obiekt zawierający status zamówionej przez sprzedawcę przesyłki.
     * @throws ApiException, AuthException
     */
    public OrderStatus fetchOrderStatus(String orderHash, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Every fetch and add method follows this pattern. The task runs on a new thread,
        // progressMonitor.c() is called on the calling thread, and then the fields the task filled
        // are read.
        OrderStatusTask task = new OrderStatusTask(this,
                orderHash, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            // A timeout reaches the caller as an ApiException, while the task may still be running.
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        // apiError is checked before authError. A single task run sets at most one of them.
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        // A ConnectionException in the task reaches the caller as its apiError.
        return task.result;
    }

    /**
     * Pobiera listę krajów.
     *
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @return Obiekt zawierający listę krajów.
     * @throws ApiException, AuthException
     */
    public CountryList fetchCountries(ProgressMonitor
                                              progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus. The only input is the progress monitor, and the result
        // is read from task.countries.
        CountriesTask task = new CountriesTask(this,
                progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.countries;
    }

    /**
     * Pobiera listę dostępnych usług kurierskich.
     *
     * @param servicesRequest Obiekt żądania usług
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @return Obiekt zawierający listę dostępnych usług kurierskich.
     * @throws ApiException, AuthException
     */
    public ServiceList fetchServices(ServicesRequest servicesRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus; the result is read from task.result.
        ServicesTask task = new ServicesTask(this,
                servicesRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Pobiera szczegóły wyceny przesyłki.
     *
     * @param priceRequest Obiekt żądania wyceny
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @return Obiekt zawierający szczegóły wyceny.
     * @throws ApiException, AuthException
     * */
    public PriceQuote fetchPriceQuote(PriceRequest priceRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus; the result is read from task.result.
        PriceQuoteTask task = new PriceQuoteTask(this,
                priceRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Pobiera szablon produktu.
     *
     * @param productTemplateRequest Obiekt żądania szablonu produktu
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @return Obiekt zawierający szablon produktu
     * @throws ApiException, AuthException
     * */
    public ProductTemplate fetchProductTemplate(ProductTemplateRequest productTemplateRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus; the result is read from task.result.
        ProductTemplateTask task = new ProductTemplateTask(this,
                productTemplateRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Pobiera listę punktów self-service.
     *
     * @param pointsRequest Obiekt żądania listy punktów self service
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @return Obiekt zawierający listę z punktami self-service
     * @throws ApiException, AuthException
     * */
    public PointList fetchPoints(PointsRequest pointsRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus; the result is read from task.result.
        PointsTask task = new PointsTask(this,
                pointsRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Pobiera listę przedziałów czasowych odbioru przesyłki przez kuriera.
     *
     * @param pickupRequest Obiekt żądania przedziałów czasowych
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Obiekt zawierający przedziały czasowe
     * */
    public PickupTimeRanges fetchPickupTimeRanges(PickupRequest pickupRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus. The task builds the GET query string from
        // pickupRequest, and the result is read from task.ranges.
        PickupTimeRangesTask task = new PickupTimeRangesTask(this,
                pickupRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.ranges;
    }

    /**
     * Pobiera listę dostępnych dodatków do produktu.
     *
     * @param addonsRequest Obiekt żądania dodatków do produktu
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Obiekt zawierający listę dodatków do produktu
     * */
    public ProductAddonList fetchProductAddons(AddonsRequest addonsRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus; the result is read from task.result.
        ProductAddonsTask task = new ProductAddonsTask(this,
                addonsRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Pobiera listę województw dla danego kraju.
     *
     * @param statesRequest Obiekt żadania województw dla danego kraju
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Obiekt zawierający listę województw dla zdefiniowanego kraju.
     * */
    public StateList fetchStates(StatesRequest statesRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus; the result is read from task.result.
        StatesTask task = new StatesTask(this,
                statesRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Pobiera z książki adresowej sprzedawcy adresy nadawców.
     *
     * @param filter Informacja o adresie do przefiltrowania adresów
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Obiekt zawierający adresy nadawców.
     * */
    public AddressBook fetchSenderAddressBook(String filter, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // A null or empty filter fetches the sender address book without a phrase filter.
        SenderAddressBookTask task = new SenderAddressBookTask(this,
                filter, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.addressBook;
    }

    /**
     * Pobiera z książki adresowej sprzedawcy adresy odbiorców
     *
     * @param filter Informacja o adresie do przefiltrowania adresów
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Obiekt zawierający adresy odbiorców.
     * */
    public AddressBook fetchReceiverAddressBook(String filter,
                                                ProgressMonitor progressMonitor) throws ApiException, AuthException {
        // A null or empty filter fetches the receiver address book without a phrase filter.
        ReceiverAddressBookTask task = new ReceiverAddressBookTask(this,
                filter, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.addressBook;
    }


    /**
     * Zwraca etykiety zamówienia.
     *
     * @param hash Hash zamówienia
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Etykiety zamówienia
     * */
    public String fetchOrderLabels(String hash, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // The task passes storageDir to the REST client and keeps the String it returns in
        // task.labels.
        OrderLabelsTask task = new OrderLabelsTask(this,
                hash, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.labels;
    }

    /**
     * Pobiera potwierdzenie opłacenia przesyłki w formacie PDF
     *
     * @param carrierNumber Numer nadawczy przesyłki
     * @param byHash If true, carrierNumber is an hash number
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Potwierdzenie opłacenia przesyłki w formacie PDF
     * */
    public String fetchPdfConfirmation(String carrierNumber, boolean byHash, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // byHash decides whether carrierNumber is sent as the hash parameter or as the
        // carrierNumber parameter. storageDir is passed on, as for labels.
        PdfConfirmationTask task = new PdfConfirmationTask(this,
                carrierNumber,byHash, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.pdf;
    }

    /**
     * Pobiera JSON z potwierdzeniem opłacenia przesyłki
     *
     * @param carrierNumber Numer nadawczy przesyłki
     * @param byHash If true, carrierNumber is an hash number
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Obiekt reprezentujący JSON z potwierdzeniem opłacenia przesyłki
     * */
    public ConfirmationJson fetchJsonConfirmation(String carrierNumber, boolean byHash,
                                                  ProgressMonitor progressMonitor) throws ApiException, AuthException {
        // Same identifier rule as fetchPdfConfirmation, with type=json added to the query.
        JsonConfirmationTask task = new JsonConfirmationTask(this,
                carrierNumber,byHash, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.confirmation;
    }
    /**
     * Waliduje zamówienie.
     *
     * @param orderRequestJson JSON z żadaniem zlecenia
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Objekt z wynikiem walidacji zamówienia
     * */
    public OrderValidation validateOrder(String orderRequestJson, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus. The order JSON is handed to the task as text.
        ValidateOrderTask task = new ValidateOrderTask(this,
                orderRequestJson, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Zwraca listę pól wymaganych przy realizacji zamówienia.
     *
     * @param orderRequest Obiekt żadania zlecenia
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return String z listą pól
     * */
    public String fetchRequiredFields(OrderRequest orderRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus. The field list comes back as text in task.result.
        RequiredFieldsTask task = new RequiredFieldsTask(this,
                orderRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Zwraca wycenę przesyłki.
     *
     * @param orderRequest Obiekt żadania zlecenia
     * @param progressMonitor  Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Obiekt z wyceną przesyłki
     * */
    public OrderPrice fetchOrderPrice(OrderRequest orderRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus; the result is read from task.result.
        OrderPriceTask task = new OrderPriceTask(this,
                orderRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Dodaje zamówienie kurierskie.
     *
     * @param createOrderRequest Obiekt żądania tworzenia zlecenia
     * @param progressMonitor    Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Odpowiedź z danymi utworzonego zlecenia
     */
    public String createOrder(CreateOrderRequest createOrderRequest, ProgressMonitor
            progressMonitor) throws ApiException, AuthException {
        // Same pattern as fetchOrderStatus. The service response is returned as text.
        CreateOrderTask task = new CreateOrderTask(this,
                createOrderRequest, progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Dodaje nadawcę do ksiązki adresowej
     * @param request Obiekt z danymi nadawcy
     * @param progressMonitor Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @return Odpowiedź serwisu
     * @throws ApiException, AuthException
     */
    public String addSender(AddressEntry request, ProgressMonitor progressMonitor) throws
            ApiException, AuthException {
        // Same pattern as fetchOrderStatus. The service response is returned as text.
        AddSenderTask task = new AddSenderTask(this, request,
                progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }

    /**
     * Dodaje odbiorcę do ksiązki adresowej
     * @param request Obiekt z danymi odbiorcy
     * @param progressMonitor Obiekt korzystający z interfejsu ProgressMonitor obsżugującego progres wywołania i zdarzenia
     * @throws ApiException, AuthException
     * @return Odpowiedź serwisu
     */
    public String addReceiver(AddressEntry request, ProgressMonitor progressMonitor) throws
            ApiException, AuthException {
        // Same pattern as fetchOrderStatus. The service response is returned as text.
        AddReceiverTask task = new AddReceiverTask(this, request,
                progressMonitor);
        new Thread(task).start();
        try {
            progressMonitor.c();
        } catch (TaskTimeoutException e) {
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }
        if(task.apiError!=null) {
            throw task.apiError;
        }
        if(task.authError!=null) {
            throw task.authError;
        }
        return task.result;
    }


    /**
     * Updates the stored token and the REST client, but not cachedToken, which the tasks send with
     * each request.
     */
    public void setToken(String token) {
        this.token = token;
        this.restClient.setToken(token);
    }

    private LoginResponse performLogin(LoginRequest req) {
        // Login is sent with a null token and an empty query string, because this request is what
        // obtains the token.
        HttpResponse response =
                this.restClient.execute(HttpMethod.POST, loginPath,
                        req.toJson(), null, "");
        return new LoginResponse(response.getBody());
    }
}
